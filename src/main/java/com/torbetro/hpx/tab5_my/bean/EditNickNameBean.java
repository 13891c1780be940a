/*
 * Empty class with no fields or methods.
 */
package com.torbetro.hpx.tab5_my.bean;

public class EditNickNameBean{

}
