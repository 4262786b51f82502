/*
 * Channel from the server with its child channels in son; Skip passes its type, typeid, id and
 * title to the list page.
 */
package tsou.lib.bean;

import java.util.List;

import tsou.lib.base.TsouBean;

public class ChannelBean extends TsouBean {
	private String type;
	private String typeid;
	private String area;
	private List<ChannelBean> son;

	public String getType() {
		return type;
	}

	public String getTypeid() {
		return typeid;
	}

	public String getArea() {
		return area;
	}

	public List<ChannelBean> getSon() {
		return son;
	}
}
