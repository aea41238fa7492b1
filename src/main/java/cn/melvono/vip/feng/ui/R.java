package cn.melvono.vip.feng.ui;

public final class R {
    /**
     * Empty holder of generated attribute ids; nothing is declared here.
     */
    public static final class attr {
        public attr(){}
    }

    /**
     * Resource ids for bundled images; the numbers are generated build constants, so edit the
     * resources and regenerate rather than changing values here.
     */
    public static final class drawable {
        public static final int btnhandgoodsright1 = 2130837504;
        public static final int club = 2130837505;
        public static final int commpany = 2130837506;
        public static final int cuxiao = 2130837507;
        public static final int ge_adroull = 2130837508;
        public static final int ge_black = 2130837509;
        public static final int ge_blue = 2130837510;
        public static final int ge_circle = 2130837511;
        public static final int ge_close_pop = 2130837512;
        public static final int ge_down = 2130837513;
        public static final int ge_down_pressed = 2130837514;
        public static final int ge_error = 2130837515;
        public static final int ge_green = 2130837516;
        public static final int ge_group_down = 2130837517;
        public static final int ge_group_up = 2130837518;
        public static final int ge_info_bg = 2130837519;
        public static final int ge_info_down = 2130837520;
        public static final int ge_info_down_pressed = 2130837521;
        public static final int ge_info_head = 2130837522;
        public static final int ge_line = 2130837523;
        public static final int ge_list_bg_pressed = 2130837524;
        public static final int ge_list_bg_unpressed = 2130837525;
        public static final int ge_list_divider = 2130837526;
        public static final int ge_menu_more = 2130837527;
        public static final int ge_money = 2130837528;
        public static final int ge_more_pressed = 2130837529;
        public static final int ge_more_unpressed = 2130837530;
        public static final int ge_red = 2130837531;
        public static final int ge_ret = 2130837532;
        public static final int ge_ret_pressed = 2130837533;
        public static final int icon = 2130837534;
        public static final int infomation = 2130837535;
        public static final int jiameng = 2130837536;
        public static final int member = 2130837537;
        public static final int message = 2130837538;
        public static final int order = 2130837539;
        public static final int product = 2130837540;
        public static final int telephone = 2130837541;

        public drawable(){}
    }

    /**
     * Generated view ids looked up from the main layout; values must match the built resources.
     */
    public static final class id {
        public static final int interGELinearLayout = 2131099650;
        public static final int listApp = 2131099649;
        public static final int miniAdLinearLayout = 2131099648;

        public id(){}
    }

    /**
     * Generated layout id; must match the built resource table.
     */
    public static final class layout {
        public static final int main = 2130903040;

        public layout(){}
    }

    /**
     * Generated string id; must match the built resource table.
     */
    public static final class string {
        public static final int appName = 2131034112;

        public string(){}
    }

    /**
     * Generated style ids; the values must stay in step with the built resources.
     */
    public static final class style {
        public static final int dialogstyle = 2130968579;
        public static final int infoDialog = 2130968577;
        public static final int infoDumultipleDialog = 2130968578;
        public static final int textStyle = 2130968576;

        public style(){}
    }
}
