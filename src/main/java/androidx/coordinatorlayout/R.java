package androidx.coordinatorlayout;

public final class R {

    public static final class attr {
        public static int coordinatorLayoutStyle = 2130903373;
        public static int keylines = 2130903656;
        public static int layout_anchor = 2130903668;
        public static int layout_anchorGravity = 2130903669;
        public static int layout_behavior = 2130903670;
        public static int layout_dodgeInsetEdges = 2130903719;
        public static int layout_insetEdge = 2130903729;
        public static int layout_keyline = 2130903730;
        public static int statusBarBackground = 2130904057;

        private attr() {
        }
    }

    public static final class id {
        public static int bottom = 2131230819;
        public static int end = 2131230914;
        public static int left = 2131230987;
        public static int none = 2131231072;
        public static int right = 2131231123;
        public static int start = 2131231194;
        public static int top = 2131231244;

        private id() {
        }
    }

    public static final class style {
        public static int Widget_Support_CoordinatorLayout = 2131887206;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] CoordinatorLayout = {2130903656, 2130904057};
        public static int CoordinatorLayout_keylines = 0;
        public static int CoordinatorLayout_statusBarBackground = 1;
        public static int[] CoordinatorLayout_Layout = {android.R.attr.layout_gravity, 2130903668, 2130903669, 2130903670, 2130903719, 2130903729, 2130903730};
        public static int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static int CoordinatorLayout_Layout_layout_anchor = 1;
        public static int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static int CoordinatorLayout_Layout_layout_behavior = 3;
        public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static int CoordinatorLayout_Layout_layout_keyline = 6;

        private styleable() {
        }
    }

    private R() {
    }
}
