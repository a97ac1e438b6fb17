/*
 * Chooses which stored picture to show next, and updates counters and status after a picture is
 * displayed or its detail is viewed. getShowPic merges DOWN and COLLECT entries, then tries the E
 * tier, then D, then CBA, narrowing each tier with PicNormalFilter.doFilt before checking its
 * size. showOneTime recomputes show count and time from the entry's thirdLogic, and moves the
 * entry to the end when the count changed. seeDetail sends A, B and C entries to DUSTBIN and moves
 * D entries to the end.
 */
package com.zenvevan;

import android.content.Context;

import com.lee.privatecustom.db.bean.AFile;
import com.lee.privatecustom.db.buss.DBBuss;
import com.lee.privatecustom.utils.JSONUtils;
import com.lee.privatecustom.utils.StringUtils;
import com.zenvevan.bean.ProductLabel;
import com.zenvevan.constant.AfileStatusEnum;
import com.zenvevan.constant.PicTypeEnum;
import com.zenvevan.constant.ThreeLogicEnum;
import com.zenvevan.filter.PicNormalFilter;
import com.zenvevan.filter.PicTypeFilter;

import java.util.List;

/**
 * @desc 图片展示逻辑
 */
public class PicShowBuss {

    /**
     * Returns null when there are no DOWN entries, even if COLLECT entries exist, because
     * collected entries are only appended to a non-empty list.
     */
    public static AFile getShowPic(Context mContext) {
        List<AFile> list = DBBuss.getInstance(mContext).getNeedAfile(AfileStatusEnum.DOWN);
        if (list == null || list.size() < 1) {
            return null;
        }
        List<AFile> listCollege = DBBuss.getInstance(mContext).getNeedAfile(AfileStatusEnum.COLLECT);
        if(listCollege!= null){
            list.addAll(listCollege);
        }
        // 1.筛选出E级照片
        List<AFile> list_E = PicTypeFilter.getAFileByType(list, PicTypeEnum.E);
        PicNormalFilter.doFilt(list_E, mContext);
        if (list_E.size() > 0) {
            return list_E.get(0);
        } else {
            // 2.筛选出D级照片
            List<AFile> list_D = PicTypeFilter.getAFileByType(list, PicTypeEnum.D);
            PicNormalFilter.doFilt(list_D, mContext);
            if (list_D.size() > 0) {
                return list_D.get(0);
            } else {
                // 3.筛选出CBA
                List<AFile> list_CBA = PicTypeFilter.getAFileByType(list, PicTypeEnum.CBA);
                PicNormalFilter.doFilt(list_CBA, mContext);
                // With two or more CBA candidates the choice goes to getOnePicFromCBAList; a
                // single candidate is returned directly, and none leads to null.
                if (list_CBA.size() > 1) {
                    return PicTypeFilter.getOnePicFromCBAList(list_CBA, mContext);
                } else if (list_CBA.size() == 1) {
                    return list_CBA.get(0);
                }
            }
        }
        return null;
    }

    /**
     * thirdLogic is compared with each ThreeLogicEnum id from A to D in turn. A, B and C move the
     * entry to DUSTBIN, D moves it to the end, and any other value changes nothing.
     */
    public static void seeDetail(AFile aFile, Context mContext) {
        // 对logic操作
        ProductLabel pl = JSONUtils.fromJson(aFile.getContent(), ProductLabel.class);
        if (StringUtils.isEquals(pl.getThirdLogic(), ThreeLogicEnum.A.getId())) {
            DBBuss.getInstance(mContext).updateAfileStatus(aFile.getId(), AfileStatusEnum.DUSTBIN);
        }
        if (StringUtils.isEquals(pl.getThirdLogic(), ThreeLogicEnum.B.getId())) {
            DBBuss.getInstance(mContext).updateAfileStatus(aFile.getId(), AfileStatusEnum.DUSTBIN);
        }
        if (StringUtils.isEquals(pl.getThirdLogic(), ThreeLogicEnum.C.getId())) {
            DBBuss.getInstance(mContext).updateAfileStatus(aFile.getId(), AfileStatusEnum.DUSTBIN);
        }
        if (StringUtils.isEquals(pl.getThirdLogic(), ThreeLogicEnum.D.getId())) {
            DBBuss.getInstance(mContext).moveAfileToEnd(aFile.getId());
        }
    }

    /**
     * 一次展示，对逻辑数据进行更新.并不包含falg_b的更新！
     *
     * @param aFile
     */
    public static void showOneTime(AFile aFile, Context mContext) {
        // time is the stored show time plus one and is always written back. count rises by one for
        // A and D, for B unless the new time is 0, and for C only when time is a multiple of 3.
        // For example, stored time 5 gives time 6 and a C count rises, while stored time 4 gives 5
        // and it does not.
        ProductLabel pl = JSONUtils.fromJson(aFile.getContent(), ProductLabel.class);
        int count = aFile.getShowCount();
        int time = aFile.getShowTime() + 1;
        if (StringUtils.isEquals(pl.getThirdLogic(), ThreeLogicEnum.A.getId())) {
            count++;
        } else if (StringUtils.isEquals(pl.getThirdLogic(), ThreeLogicEnum.B.getId())) {
            if (time != 0) {
                count++;
            }
        } else if (StringUtils.isEquals(pl.getThirdLogic(), ThreeLogicEnum.C.getId())) {
            if (time % 3 == 0) {
                count++;
            }
        } else if (StringUtils.isEquals(pl.getThirdLogic(), ThreeLogicEnum.D.getId())) {
            count++;
        }
        // The entry is moved to the end only when count changed, and this happens before
        // updateAfileShow stores the new count and time.
        if (aFile.getShowCount() != count) {
            // 最近展示过，表示此flag_b 为false！
            DBBuss.getInstance(mContext).moveAfileToEnd(aFile.getId());
        }
        DBBuss.getInstance(mContext).updateAfileShow(aFile.getId(), count, time);
    }

}
