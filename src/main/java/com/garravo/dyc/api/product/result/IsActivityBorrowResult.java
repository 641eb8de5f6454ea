/*
 * Fixes ObjectResult's payload to IsActivityBorrowView for the activity borrow check, and adds no
 * members.
 */
package com.garravo.dyc.api.product.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.IsActivityBorrowView;

/**
 * IsActivityBorrowResult
 * 
 * 
 */
public class IsActivityBorrowResult extends ObjectResult<IsActivityBorrowView> {

	private static final long serialVersionUID = 1L;
}
