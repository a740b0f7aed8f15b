/*
 * Lets a caller show a waiting prompt and later dismiss it through whichever class implements it.
 */
package mm.com.sgshop.app.Interface;

public interface IProgressDialog {

	/**
	 * 显示等待提示框
	 */
	void onShowProgressDialog();

	/**
	 * 关闭等待提示框
	 */
	void onDismissProgressDialog();
	
}
