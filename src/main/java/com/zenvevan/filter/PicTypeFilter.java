/*
 * Picks one picture to show from a candidate list by rotating label types against the last picture
 * shown. getOnePicFromCBAList reads the latest display history from the database. If that picture
 * is still in the list and follows rule C with an unfinished group of three shows, it is shown
 * again. Otherwise the last label type decides the order, and getOnePicOrderByBAC or
 * getOnePicOrderByACB call getAFileByType to take the first item of the first type that has any.
 * Each check parses the item's content as ProductLabel JSON anew.
 */
package com.zenvevan.filter;

import android.content.Context;

import com.lee.privatecustom.db.bean.AFile;
import com.lee.privatecustom.db.bean.AFileHistory;
import com.lee.privatecustom.db.buss.DBBuss;
import com.lee.privatecustom.utils.JSONUtils;
import com.lee.privatecustom.utils.StringUtils;
import com.zenvevan.bean.ProductLabel;
import com.zenvevan.constant.PicTypeEnum;
import com.zenvevan.constant.ThreeLogicEnum;
import com.zenvevan.filter.base.BaseFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据优先级筛选顺序，截取筛选后列表中的第一个图片
 */
public class PicTypeFilter extends BaseFilter {

    /**
     * 根据标签获取列表，筛选一部分list
     * @param list
     * @param type
     * @return
     */
    public static List<AFile> getAFileByType(List<AFile> list, PicTypeEnum type){

        List<AFile> resList = new ArrayList<AFile>();

        for(AFile bean : list){
            ProductLabel pl = JSONUtils.fromJson(bean.getContent(), ProductLabel.class);
            // Uses String.contains on the enum's id, so any label type appearing inside that id
            // matches, not only an equal one. A null label type makes contains throw
            // NullPointerException.
            if(type.getId().contains(pl.getLabelType())){
                resList.add(bean);
            }
        }

        return resList;
    }

    /**
     * 根据策略获取图片列表中的一张图片
     * @param listCBA
     * @return
     */
    public static AFile getOnePicFromCBAList(List<AFile> listCBA, Context mContext){

        if(listCBA == null || listCBA.size() <= 0){
           return null;
        }else if(listCBA.size() == 1){
            // A single candidate is returned without consulting history.
            return listCBA.get(0);
        }else{
            //上次展示的图片属于第3种逻辑且展示次数未满3的倍数时，继续返回该图片

            AFileHistory ah = DBBuss.getInstance(mContext).getUptimeShowpicType();
            if(ah != null){
                for(AFile bean : listCBA){
                    if(bean.getId() == ah.getAfileid().intValue()){
                        ProductLabel pl = JSONUtils.fromJson(bean.getContent(), ProductLabel.class);
                        // Under rule C a picture counts after three shows, so at showTime 4 (4 % 3
                        // = 1) the same picture is returned again, while at showTime 6 selection
                        // falls through to type rotation.
                        if(StringUtils.isEquals(pl.getThirdLogic(), ThreeLogicEnum.C.getId()) && bean.getShowTime()%3 != 0){
                            return bean;
                        }
                    }
                }
            }

            // Without history this default string is used, and it selects an order only if it
            // equals one of the PicTypeEnum ids checked below.
            String curPicType = "b";
            if(ah != null){
                curPicType = ah.getLabelType();
            }

            // The rotation is as follows: after a C picture prefer B, then A, then C; after a B
            // picture prefer A, C, B; after an A picture take the first list entry regardless of
            // type.
            if(StringUtils.isEquals(curPicType, PicTypeEnum.C.getId())){
                return getOnePicOrderByBAC(listCBA);
            }

            if(StringUtils.isEquals(curPicType, PicTypeEnum.B.getId())){
                return getOnePicOrderByACB(listCBA);
            }

            if(StringUtils.isEquals(curPicType, PicTypeEnum.A.getId())){
                return listCBA.get(0);
            }

        }

        // This is reached with several candidates only when curPicType matches none of the three
        // ids.
        return null;
    }

    /**
     * 按照B->A->C的顺序筛选图片
     * @param listCBA
     * @return
     */
    public static AFile getOnePicOrderByBAC(List<AFile> listCBA){

        AFile afile = null;

        if(listCBA == null || listCBA.size() <= 0){
            return afile;
        }

        // Each stage rescans the whole list, up to three passes, and list order is kept within a
        // type.
        List<AFile> list_B = PicTypeFilter.getAFileByType(listCBA, PicTypeEnum.B);

        if(list_B != null && list_B.size() > 0){
            return list_B.get(0);
        }

        List<AFile> list_A = PicTypeFilter.getAFileByType(listCBA, PicTypeEnum.A);

        if(list_A != null && list_A.size() > 0){
            return list_A.get(0);
        }

        List<AFile> list_C = PicTypeFilter.getAFileByType(listCBA, PicTypeEnum.C);

        if(list_C != null && list_C.size() > 0){
            return list_C.get(0);
        }

        // Null here means no item's label type matched any of the three types.
        return afile;
    }

    /**
     * 按照A->C->B的顺序筛选图片
     * @param listCBA
     * @return
     */
    public static AFile getOnePicOrderByACB(List<AFile> listCBA){

        AFile afile = null;

        if(listCBA == null || listCBA.size() <= 0){
            return afile;
        }

        // The order mirrors getOnePicOrderByBAC; only the sequence of type checks differs.
        List<AFile> list_A = PicTypeFilter.getAFileByType(listCBA, PicTypeEnum.A);

        if(list_A != null && list_A.size() > 0){
            return list_A.get(0);
        }

        List<AFile> list_C = PicTypeFilter.getAFileByType(listCBA, PicTypeEnum.C);

        if(list_C != null && list_C.size() > 0){
            return list_C.get(0);
        }

        List<AFile> list_B = PicTypeFilter.getAFileByType(listCBA, PicTypeEnum.B);

        if(list_B != null && list_B.size() > 0){
            return list_B.get(0);
        }

        return afile;
    }

}
