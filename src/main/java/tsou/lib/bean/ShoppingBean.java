/*
 * Cart row from the server; price and num are numeric strings that the cart parses to compute its
 * total.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

public class ShoppingBean extends TsouBean {
	private String price;
	private String num;
	private int checked;
	private boolean ischecked;

	public String getPrice() {
		return price;
	}

	public String getNum() {
		return num;
	}

	public int getChecked() {
		return checked;
	}

	public void setChecked(int checked) {
		this.checked = checked;
	}

	public void setIschecked(boolean ischecked) {
		this.ischecked = ischecked;
	}
}
