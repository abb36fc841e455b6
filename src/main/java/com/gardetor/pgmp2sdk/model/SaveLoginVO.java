/*
 * Declares no fields or methods and carries no state.
 */
package com.gardetor.pgmp2sdk.model;

public class SaveLoginVO {

}
