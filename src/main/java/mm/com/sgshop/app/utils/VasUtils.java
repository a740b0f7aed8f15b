package mm.com.sgshop.app.utils;

import android.widget.CheckBox;

import java.util.Iterator;
import java.util.List;

import mm.com.sgshop.app.model.shipforme.VasInfoBean;

/**
 * Maps value-added-service ids to their checkboxes.
 */
public class VasUtils {

	public static void setCheckBoxStatus(List<VasInfoBean> vasInfoList,CheckBox vas_premiun_cb,CheckBox vas_insurance_cb,CheckBox vas_invoice_cb,CheckBox vas_bubble_cb){
		for (VasInfoBean itemVasInfo : vasInfoList) {
			// vasid must be an integer string, or NumberFormatException is thrown. Boxes are only
			// ever checked, never cleared, and unknown ids are ignored.
			int vasId = Integer.parseInt(itemVasInfo.getVasid());
			switch (vasId) {
			case 1:			// 1物品强化打包
				vas_premiun_cb.setChecked(true);
				break;

			case 2:			// 2保价
				vas_insurance_cb.setChecked(true);
				break;
			case 3:			// 3开发票
				vas_invoice_cb.setChecked(true);
				break;

			case 4:			// 4自带气泡膜
				vas_bubble_cb.setChecked(true);
				break;


			default:
				break;
			}
		}

	}
}
