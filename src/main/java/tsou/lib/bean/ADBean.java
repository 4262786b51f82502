package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/**
 * 广告：id、标题和图片
 */
public class ADBean extends TsouBean {
}
