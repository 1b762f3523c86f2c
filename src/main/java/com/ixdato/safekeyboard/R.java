package com.ixdato.safekeyboard;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static int safekb_dialog_anim_enter = 2130772018;
        public static int safekb_dialog_anim_exit = 2130772019;
    }

    public static final class attr {
        private attr() {}

        public static int ixdatoShadowColor = 2130903126;
        public static int autoLoad = 2130903133;
        public static int json_name = 2130903704;
        public static int shadowAlpha = 2130904077;
        public static int shadowRadius = 2130904079;
        public static int shadowX = 2130904081;
        public static int shadowXleft = 2130904082;
        public static int shadowY = 2130904083;
        public static int shadowYTop = 2130904084;
        public static int viewColor = 2130904359;
        public static int viewRadius = 2130904362;
    }

    public static final class drawable {
        private drawable() {}

        public static int ixdato_shape_btn_bg = 2131165276;
        public static int ixdato_shape_btn_white_key = 2131165277;
        public static int ixdato_shape_round_rect = 2131165278;
        public static int bcs_icon_close = 2131165283;
        public static int bcs_icon_delete_dight = 2131165284;
        public static int bcs_icon_delete_letter = 2131165285;
        public static int bcs_icon_logo = 2131165286;
        public static int bcs_icon_shift_lower = 2131165287;
        public static int bcs_icon_shift_upper = 2131165288;
        public static int bcs_xicon_clear_logo = 2131165289;
        public static int test_remove_aaa = 2131166253;
        public static int test_remove_xxx = 2131166254;
    }

    public static final class id {
        private id() {}

        public static int ixdato_keyboard_body_layout = 2131230866;
        public static int ixdato_keyboard_head_layout = 2131230867;
        public static int ixdato_keyboard_layout_root = 2131230868;
        public static int ixdato_preview_text = 2131230869;
    }

    public static final class integer {
        private integer() {}

        public static int ixdato_adject_move_anim_ms = 2131296260;
    }

    public static final class layout {
        private layout() {}

        public static int ixdato_keyboard_contain_input = 2131427362;
        public static int ixdato_keyboard_dialog_wrap = 2131427363;
        public static int ixdato_preview_keyboard = 2131427364;
    }

    public static final class raw {
        private raw() {}

        public static int ixdato_keep = 2131623936;
        public static int ixdato_remove = 2131623937;
    }

    public static final class string {
        private string() {}

        public static int bcs_desc_button_hint = 2131689700;
        public static int bcs_desc_delete = 2131689701;
        public static int bcs_desc_hide = 2131689702;
        public static int bcs_desc_shift = 2131689703;
        public static int bcs_desc_space = 2131689704;
        public static int bcs_desc_toggle_dight = 2131689705;
        public static int bcs_desc_toggle_letter = 2131689706;
        public static int bcs_desc_toggle_symbols = 2131689707;
        public static int bcs_string_appname = 2131689708;
        public static int bcs_string_appname_dight = 2131689709;
        public static int bcs_string_appname_letter = 2131689710;
        public static int bcs_string_appname_symbols = 2131689711;
        public static int bcs_string_cancel = 2131689712;
        public static int bcs_string_complete = 2131689713;
        public static int bcs_string_delete = 2131689714;
        public static int bcs_string_hidden = 2131689715;
        public static int bcs_string_more = 2131689716;
        public static int bcs_string_ok = 2131689717;
        public static int bcs_string_shift = 2131689718;
        public static int bcs_string_space = 2131689719;
        public static int bcs_string_switch = 2131689720;
        public static int bcs_string_symbol = 2131689721;
    }

    public static final class style {
        private style() {}

        public static int ixdato_keyboard_Dialog = 2131756060;
        public static int ixdato_keyboard_DialogAnim = 2131756061;
        public static int ixdato_license_Dialog = 2131756062;
    }

    public static final class styleable {
        private styleable() {}

        public static int NKeyBoardTextField_autoLoad = 0;
        public static int NKeyBoardTextField_json_name = 1;
        public static int ixdatoShadowView_ixdatoShadowColor = 0;
        public static int ixdatoShadowView_shadowAlpha = 1;
        public static int ixdatoShadowView_shadowRadius = 2;
        public static int ixdatoShadowView_shadowX = 3;
        public static int ixdatoShadowView_shadowXleft = 4;
        public static int ixdatoShadowView_shadowY = 5;
        public static int ixdatoShadowView_shadowYTop = 6;
        public static int ixdatoShadowView_viewColor = 7;
        public static int ixdatoShadowView_viewRadius = 8;
        public static int[] NKeyBoardTextField = {
            2130903133, 2130903704
        };
        public static int[] ixdatoShadowView = {
            2130903126, 2130904077, 2130904079, 2130904081,
            2130904082, 2130904083, 2130904084, 2130904359,
            2130904362
        };
    }
}
