/*
 * LoadingDialog calls onCancel on back-key cancellation only, never on dismiss.
 */
package com.belbero.ddzhaofang.ui;

/**
 * 加载对话框被用户取消时回调，实现类借此取消正在进行的请求。
 */
public interface LoadingListener {

	void onCancel();
}
