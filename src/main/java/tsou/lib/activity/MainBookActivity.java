package tsou.lib.activity;

import tsou.lib.base.TsouProtocolActivity;

/**
 * 我的预订：标题栏下的页面，标题取 ExtraTitle
 */
public class MainBookActivity extends TsouProtocolActivity {
}
