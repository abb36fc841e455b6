/*
 * Callbacks the SDK makes into the game after login and logout. Numbers such as result and guid
 * arrive as decimal text.
 */
package com.gardetor.pgmp2sdk.Interface;

public interface Pgmp2EventListener {

	void Pgmp2UnityLoginListener(String result, String guid, String idsort, String is_guest, String email);

	void Pgmp2UnityLogoutListener(String result);

}
