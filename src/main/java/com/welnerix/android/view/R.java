package com.welnerix.android.view;

public final class R {
    public static final class anim {
        public static int shack_animation = 2130772020;
    }

    public static final class attr {
        public static int ContentDescType = 2130903041;
        public static int EmptyEnable = 2130903042;
        public static int LabelID = 2130903043;
        public static int LimitLine = 2130903044;
        public static int NumSpaceEnable = 2130903045;
        public static int OtpCursorColor = 2130903046;
        public static int OtpCursorWidth = 2130903047;
        public static int OtpHideLineWhenFilled = 2130903048;
        public static int OtpItemCount = 2130903049;
        public static int OtpItemHeight = 2130903050;
        public static int OtpItemRadius = 2130903051;
        public static int OtpItemSpacing = 2130903052;
        public static int OtpItemWidth = 2130903053;
        public static int OtpLineColor = 2130903054;
        public static int OtpLineWidth = 2130903055;
        public static int OtpMaskingChar = 2130903056;
        public static int OtpRtlTextDirection = 2130903057;
        public static int OtpState_filled = 2130903058;
        public static int OtpViewType = 2130903059;
        public static int ResizeFont = 2130903060;
        public static int TypefaceStyle = 2130903068;
        public static int activeColor = 2130903105;
        public static int activeType = 2130903106;
        public static int animationDuration = 2130903122;
        public static int autoflow = 2130903140;
        public static int centered = 2130903237;
        public static int childViewHorizontalPadding = 2130903252;
        public static int childViewVerticalPadding = 2130903253;
        public static int closedHandle = 2130903298;
        public static int content = 2130903363;
        public static int etv_EllipsisHint = 2130903485;
        public static int etv_EnableToggle = 2130903486;
        public static int etv_GapToExpandHint = 2130903487;
        public static int etv_GapToShrinkHint = 2130903488;
        public static int etv_InitState = 2130903489;
        public static int etv_MaxLinesOnShrink = 2130903490;
        public static int etv_ToExpandHint = 2130903491;
        public static int etv_ToExpandHintColor = 2130903492;
        public static int etv_ToExpandHintColorBgPressed = 2130903493;
        public static int etv_ToExpandHintShow = 2130903494;
        public static int etv_ToShrinkHint = 2130903495;
        public static int etv_ToShrinkHintColor = 2130903496;
        public static int etv_ToShrinkHintColorBgPressed = 2130903497;
        public static int etv_ToShrinkHintShow = 2130903498;
        public static int fadeOut = 2130903528;
        public static int handle = 2130903597;
        public static int inactiveColor = 2130903639;
        public static int inactiveType = 2130903640;
        public static int indicatorRadius = 2130903649;
        public static int linearFlying = 2130903794;
        public static int openedHandle = 2130903954;
        public static int otpViewStyle = 2130903955;
        public static int position = 2130903992;
        public static int sidebuffer = 2130904103;
        public static int snap = 2130904112;
        public static int spacing = 2130904114;
        public static int weight = 2130904376;
    }

    public static final class color {
        public static int bg_biometric_dialog = 2131034155;
        public static int bg_item_divider_color = 2131034161;
    }

    public static final class dimen {
        public static int otp_view_cursor_width = 2131100590;
        public static int otp_view_item_line_width = 2131100591;
        public static int otp_view_item_radius = 2131100592;
        public static int otp_view_item_size = 2131100593;
        public static int otp_view_item_spacing = 2131100594;
    }

    public static final class drawable {
        public static int drawable_toast = 2131165901;
        public static int ic_fingerprint = 2131165952;
        public static int recycler_item_divider = 2131166191;
        public static int wheel_bg = 2131166301;
        public static int wheel_val = 2131166303;
    }

    public static final class id {
        public static int bottom = 2131230905;
        public static int divider1 = 2131231216;
        public static int expand = 2131231392;
        public static int layoutDialog = 2131232146;
        public static int left = 2131232629;
        public static int line = 2131232635;
        public static int mTouchIdImg = 2131232851;
        public static int none = 2131232966;
        public static int rectangle = 2131233137;
        public static int right = 2131233167;
        public static int shrink = 2131233542;
        public static int text = 2131233669;
        public static int top = 2131233703;
        public static int txtBtnCancel = 2131234802;
        public static int txtTouchID = 2131236569;
        public static int txtTouchTips = 2131236570;
    }

    public static final class layout {
        public static int cus_toast_layout = 2131427383;
        public static int wv_biometric_dialog_layout = 2131427767;
    }

    public static final class style {
        public static int AbsDialogStyle = 2131755008;
        public static int CusProgressDialogStyle = 2131755296;
        public static int OtpWidget_OtpView = 2131755327;
    }

    public static final class styleable {
        public static int CircleFlowViewIndicator_activeColor = 0;
        public static int CircleFlowViewIndicator_activeType = 1;
        public static int CircleFlowViewIndicator_centered = 2;
        public static int CircleFlowViewIndicator_fadeOut = 3;
        public static int CircleFlowViewIndicator_inactiveColor = 4;
        public static int CircleFlowViewIndicator_inactiveType = 5;
        public static int CircleFlowViewIndicator_indicatorRadius = 6;
        public static int CircleFlowViewIndicator_snap = 7;
        public static int CircleFlowViewIndicator_spacing = 8;
        public static int[] CircleFlowViewIndicator = new int[]{2130903105, 2130903106, 2130903237, 2130903528, 2130903639, 2130903640, 2130903649, 2130904112, 2130904114};

        public static int ExpandableTextView_etv_EllipsisHint = 0;
        public static int ExpandableTextView_etv_EnableToggle = 1;
        public static int ExpandableTextView_etv_GapToExpandHint = 2;
        public static int ExpandableTextView_etv_GapToShrinkHint = 3;
        public static int ExpandableTextView_etv_InitState = 4;
        public static int ExpandableTextView_etv_MaxLinesOnShrink = 5;
        public static int ExpandableTextView_etv_ToExpandHint = 6;
        public static int ExpandableTextView_etv_ToExpandHintColor = 7;
        public static int ExpandableTextView_etv_ToExpandHintColorBgPressed = 8;
        public static int ExpandableTextView_etv_ToExpandHintShow = 9;
        public static int ExpandableTextView_etv_ToShrinkHint = 10;
        public static int ExpandableTextView_etv_ToShrinkHintColor = 11;
        public static int ExpandableTextView_etv_ToShrinkHintColorBgPressed = 12;
        public static int ExpandableTextView_etv_ToShrinkHintShow = 13;
        public static int[] ExpandableTextView = new int[]{2130903485, 2130903486, 2130903487, 2130903488, 2130903489, 2130903490, 2130903491, 2130903492, 2130903493, 2130903494, 2130903495, 2130903496, 2130903497, 2130903498};

        public static int FlowView_autoflow = 0;
        public static int FlowView_sidebuffer = 1;
        public static int[] FlowView = new int[]{2130903140, 2130904103};

        public static int OtpView_android_cursorVisible = 1;
        public static int OtpView_android_itemBackground = 0;
        public static int OtpView_OtpCursorColor = 2;
        public static int OtpView_OtpCursorWidth = 3;
        public static int OtpView_OtpHideLineWhenFilled = 4;
        public static int OtpView_OtpItemCount = 5;
        public static int OtpView_OtpItemHeight = 6;
        public static int OtpView_OtpItemRadius = 7;
        public static int OtpView_OtpItemSpacing = 8;
        public static int OtpView_OtpItemWidth = 9;
        public static int OtpView_OtpLineColor = 10;
        public static int OtpView_OtpLineWidth = 11;
        public static int OtpView_OtpMaskingChar = 12;
        public static int OtpView_OtpRtlTextDirection = 13;
        public static int OtpView_OtpState_filled = 14;
        public static int OtpView_OtpViewType = 15;
        public static int[] OtpView = new int[]{16843056, 16843090, 2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903053, 2130903054, 2130903055, 2130903056, 2130903057, 2130903058, 2130903059};

        public static int OtpViewTheme_otpViewStyle = 0;
        public static int[] OtpViewTheme = new int[]{2130903955};

        public static int Panel_animationDuration = 0;
        public static int Panel_closedHandle = 1;
        public static int Panel_content = 2;
        public static int Panel_handle = 3;
        public static int Panel_linearFlying = 4;
        public static int Panel_openedHandle = 5;
        public static int Panel_position = 6;
        public static int Panel_weight = 7;
        public static int[] Panel = new int[]{2130903122, 2130903298, 2130903363, 2130903597, 2130903794, 2130903954, 2130903992, 2130904376};

        public static int attrsLabel_ContentDescType = 0;
        public static int attrsLabel_EmptyEnable = 1;
        public static int attrsLabel_LabelID = 2;
        public static int attrsLabel_LimitLine = 3;
        public static int attrsLabel_NumSpaceEnable = 4;
        public static int attrsLabel_ResizeFont = 5;
        public static int attrsLabel_TypefaceStyle = 6;
        public static int[] attrsLabel = new int[]{2130903041, 2130903042, 2130903043, 2130903044, 2130903045, 2130903060, 2130903068};

        public static int flow_layout_childViewHorizontalPadding = 0;
        public static int flow_layout_childViewVerticalPadding = 1;
        public static int[] flow_layout = new int[]{2130903252, 2130903253};
    }
}
