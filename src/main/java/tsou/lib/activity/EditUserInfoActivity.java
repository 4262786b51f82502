package tsou.lib.activity;

import tsou.lib.base.TsouProtocolActivity;

/**
 * 我的资料：标题栏下的页面，标题取 ExtraTitle
 */
public class EditUserInfoActivity extends TsouProtocolActivity {
}
