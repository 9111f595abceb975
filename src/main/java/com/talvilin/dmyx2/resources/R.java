package com.talvilin.dmyx2.resources;

public final class R {

	public static final class string {
		public static final int app_id=0x7f060062;

		public static final int app_name = 0x7f060063;
	}
	public static final class drawable {
		public static final int app_icon = 0x7f020050;
		public static final int app_smallicon = 0x7f020051;
	}
	public static final class style {
		
		public static final int UnityThemeSelector = 0x7f09002a;
		public static final int AppTheme = 0x7f090090;
		public static final int AppBaseTheme = 0x7f09000c;
		public static final int MyDialogStyle=0x7f0900cf;
		public static final int UnityThemeSelector_Translucent =0x7f09011f;
	}
	
}
