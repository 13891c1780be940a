/*
 * Uses RecommendedSelectionAdapter's rows as they are for article lists; only a constructor is
 * declared, passing the context and articles through.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;

import com.torbetro.hpx.activity.homeProfessional.HomePageBigBean;

import java.util.List;

/**
 * 资讯列表（行业资讯、公告、报考指南），与首页推荐文章同样的行
 */
public class IndustryInformationAdapter extends RecommendedSelectionAdapter {

    public IndustryInformationAdapter(Context context, List<HomePageBigBean.ArticleH> objects) {
        super(context, objects);
    }
}
