/*
 * Static fields shared by the whole process; updateContent starts out null.
 */
package com.synevia.dodo.data.bean.action;

public class VersionUpdateAction {
    //前往更新
    public static String androidUpdateLink = "";
    //是否显示下次再说按钮
    public static boolean isShowButton = true;
    //更新内容
    public static String updateContent ;
}
