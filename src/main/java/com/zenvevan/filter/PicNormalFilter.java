/*
 * Prunes a list of AFile items in place by parsing each item's content as ProductLabel JSON and
 * checking it against its show cap and time window. Items that reached their max show count, or
 * whose end time has passed, are marked DUSTBIN in the database and dropped. Items whose begin
 * time is still ahead are only dropped from this list and keep their stored status.
 */
package com.zenvevan.filter;

import android.content.Context;

import com.lee.privatecustom.db.bean.AFile;
import com.lee.privatecustom.db.buss.DBBuss;
import com.lee.privatecustom.utils.DateUtil;
import com.lee.privatecustom.utils.JSONUtils;
import com.lee.privatecustom.utils.StringUtils;
import com.zenvevan.bean.ProductLabel;
import com.zenvevan.constant.AfileStatusEnum;
import com.zenvevan.filter.base.BaseFilter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 筛选掉已经过期、未到开始时间、展示次数达到设定值的图片
 */
public class PicNormalFilter extends BaseFilter {

    public static void doFilt(List<AFile> list, Context mContext) {

        if(list == null || list.size() <= 0){
            return;
        }

        // Removals are collected here and applied after the loop, because removing inside a
        // for-each would throw ConcurrentModificationException.
        List<AFile> needRemove = new ArrayList<AFile>();

        for(AFile bean : list){
            ProductLabel pl = JSONUtils.fromJson(bean.getContent(), ProductLabel.class);
            // The checks run in order, so a label with max count 5 and show count 5 is discarded
            // even if its begin time lies in the future.
            if(pl.getProductMaxcount() <= bean.getShowCount()){
                //展示次数大于等于设定值，清除队列、丢弃
                DBBuss.getInstance(mContext).updateAfileStatus(bean.getId(), AfileStatusEnum.DUSTBIN);
                needRemove.add(bean);
            }else if(!StringUtils.isBlank(pl.getEndTime()) && DateUtil.str2Date(pl.getEndTime()).before(new Date())){
                //展示结束时间小于当前时间，丢弃
                DBBuss.getInstance(mContext).updateAfileStatus(bean.getId(), AfileStatusEnum.DUSTBIN);
                needRemove.add(bean);
            }else if(!StringUtils.isBlank(pl.getBeginTime()) && DateUtil.str2Date(pl.getBeginTime()).after(new Date())){
                //开始时间大于当前时间，移除队列
                needRemove.add(bean);
            }
        }

        // Removal changes the caller's list itself; nothing is returned.
        list.removeAll(needRemove);

        return ;
    }
}
