package com.torbetro.hpx.utils.guide;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 新手指引集
 */
public class NoviceGuideSet {
    private List<NoviceGuide> noviceGuides = new ArrayList<>();
    private int position = 0;

    /**
     * 添加指引
     */
    public void addGuide(NoviceGuide noviceGuide) {
        noviceGuides.add(noviceGuide);
        noviceGuide.setDismissCallBack(new DismissCallBack() {
            @Override
            public void onDismiss() {
                int nextPosition = position + 1;
                if (noviceGuides.size() > nextPosition) {
                    NoviceGuide current = noviceGuides.get(nextPosition);
                    position++;
                    current.show();
                }
            }
        });
    }

    /**
     * 展示指引
     */
    public void show() {
        try {
            NoviceGuide noviceGuide = noviceGuides.get(position);
            noviceGuide.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 指引是否显示
     *
     * @return 真假
     */
    public boolean isShowing() {
        if (noviceGuides != null && noviceGuides.size() != 0) {
            NoviceGuide item = noviceGuides.get(position);
            if (item != null) {
                return item.isShown();
            }
        }
        return false;
    }
}
