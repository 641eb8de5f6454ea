/*
 * Empty serializable view that inherits everything from BaseView and adds nothing.
 */
package com.garravo.dyc.api.entityview;

public class SavaUserDetailInfoResultReturnView extends BaseView {
  private static final long serialVersionUID = 1L;
}
