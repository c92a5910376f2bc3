/*
 * Turns the raw integer favorite flag into a boolean; only the value 1 counts as favorite, so 0
 * and any other value give false.
 */
package com.prinero.runway.bean.college;

public class FavoriteBean {
	public static final int WITHIN_FAVORITE = 1;//有收藏
	public static final int WITHOUT_FAVORITE = 0;//无收藏
	public int iscollect;//0 代表没有收藏  1 代表收藏

	public boolean isFavorite() {
		return iscollect == WITHIN_FAVORITE ? true : false;
	}
}
