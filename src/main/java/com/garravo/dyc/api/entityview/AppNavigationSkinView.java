/*
 * Carries one nullable Boolean switch for the app navigation skin as a public field.
 */
package com.garravo.dyc.api.entityview;

public class AppNavigationSkinView extends BaseView {


    private static final long serialVersionUID = 1L;


    // 招财宝皮肤
    public Boolean openStatus;


}
