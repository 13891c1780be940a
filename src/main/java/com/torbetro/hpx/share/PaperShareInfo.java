/*
 * A ShareInfo subtype whose default-filling call keeps the PaperShareInfo type.
 */
package com.torbetro.hpx.share;

public class PaperShareInfo extends ShareInfo {

    @Override
    public PaperShareInfo getDefaultInstance() {
        return (PaperShareInfo) super.getDefaultInstance();
    }

}
