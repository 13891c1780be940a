/*
 * Empty marker interface that view contracts such as ResultView extend.
 */
package com.torbetro.hpx.dataNet.view;

public interface View {
}
