/*
 * Holds the display settings for the profession-choice screen. Builder collects flags for the back
 * button, title and title icon, along with a title click listener, the title text and a
 * profession-choice handler. build() wraps the builder in a UIController whose getters read
 * straight from it. Because the builder itself is kept rather than copied, setters called on it
 * after build() show up in the controller.
 */
package com.torbetro.hpx.professional_classification;

import android.view.View;

import com.torbetro.hpx.professional_classification.cz_refactor.IHandleProfessionChoose;

/**
 * 基础专业选择类的ui控制器
 */
public class UIController {
    private Builder builder;

    /**
     * Private, so the only way to get an instance is Builder.build().
     */
    private UIController(Builder builder) {
        this.builder = builder;
    }

    public boolean showBackButton(){
        return builder.showBackButton;
    }

    public boolean showIncludeTitle(){
        return builder.showIncludeTitle;
    }

    public boolean showIncludeTitleIcon(){
        return builder.showIncludeTitleIcon;
    }

    public View.OnClickListener titleClickListener() {
        return builder.titleClickListener;
    }

    public String title(){
        return builder.title;
    }

    /**
     * This handler decides under which tab suffix the chosen profession is saved and read.
     */
    public IHandleProfessionChoose getProfessionChooseHandler() {
        return builder.professionChooseHandler;
    }

    public static class Builder{
        /**
         * Fields left unset keep Java defaults: flags are false and the title, listener and
         * handler are null, so the getters return those values for anything not configured.
         */
        boolean showBackButton;

        boolean showIncludeTitle;

        boolean showIncludeTitleIcon;

        View.OnClickListener titleClickListener;

        String title;

        IHandleProfessionChoose professionChooseHandler;

        public Builder() {
        }

        boolean reverseIncludeTitleIcon = false;

        public Builder showBackButton(boolean showBackButton){
            this.showBackButton = showBackButton;
            return this;
        }

        public Builder showIncludeTitle(boolean showIncludeTitle){
            this.showIncludeTitle = showIncludeTitle;
            return this;
        }

        public Builder showIncludeTitleIcon(boolean showIncludeTitleIcon){
            this.showIncludeTitleIcon = showIncludeTitleIcon;
            return this;
        }


        public Builder reverseIncludeTitleIcon(boolean reverseIncludeTitleIcon){
            this.reverseIncludeTitleIcon = reverseIncludeTitleIcon;
            return this;
        }

        public Builder titleClickListener(View.OnClickListener titleClickListener){
            this.titleClickListener = titleClickListener;
            return this;
        }

        public Builder title(String title){
            this.title = title;
            return this;
        }

        public Builder professionChooseHandler(IHandleProfessionChoose professionChooseHandler){
            this.professionChooseHandler = professionChooseHandler;
            return this;
        }

        public UIController build(){
            return new UIController(this);
        }
    }
}
