/*
 * Ticks the checkbox for each list entry whose id is 1–4 and ignores other ids. It never unchecks
 * a box, so boxes checked earlier stay checked.
 */
package mm.com.sgshop.app.utils;

import android.widget.CheckBox;

import java.util.Iterator;
import java.util.List;

import mm.com.sgshop.app.model.shipforme.VasInfoBean;

public class VasUtils {

	public static void setCheckBoxStatus(List<VasInfoBean> vasInfoList,CheckBox photoCb,CheckBox inspectionCb,CheckBox vacuumCb,CheckBox woodenFrameCb){
		for (VasInfoBean itemVasInfo : vasInfoList) {
			// A non-numeric id throws NumberFormatException and stops the loop.
			int vasId = Integer.parseInt(itemVasInfo.getVasid());
			switch (vasId) {
			case 1:			// 1 photos
				photoCb.setChecked(true);
				break;

			case 2:			// 2 inspection
				inspectionCb.setChecked(true);
				break;
			case 3:			// 3 vacuum packing
				vacuumCb.setChecked(true);
				break;

			case 4:			// 4 wooden frame
				woodenFrameCb.setChecked(true);
				break;


			default:
				break;
			}
		}

	}
}
