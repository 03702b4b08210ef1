package com.QuadeLix;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int about=0x7f020000;
        public static final int abouthover=0x7f020001;
        public static final int bg=0x7f020002;
        public static final int cellphone87=0x7f020003;
        public static final int contact=0x7f020004;
        public static final int contacthover=0x7f020005;
        public static final int contactusbg=0x7f020006;
        public static final int contactusheaderbg=0x7f020007;
        public static final int contactuspagebg=0x7f020008;
        public static final int delit=0x7f020009;
        public static final int envelope68=0x7f02000a;
        public static final int home153=0x7f02000b;
        public static final int ic=0x7f02000c;
        public static final int layoutbgred=0x7f02000d;
        public static final int layoutgreen=0x7f02000e;
        public static final int listbg=0x7f02000f;
        public static final int liverate=0x7f020010;
        public static final int liveratehover=0x7f020011;
        public static final int logo=0x7f020012;
        public static final int logotxt=0x7f020013;
        public static final int mainpagebg=0x7f020014;
        public static final int notification=0x7f020015;
        public static final int notificationhover=0x7f020016;
        public static final int oldphone=0x7f020017;
        public static final int phonebrown=0x7f020018;
        public static final int productbg=0x7f020019;
        public static final int productheaderbg=0x7f02001a;
        public static final int regbg=0x7f02001b;
        public static final int regbut=0x7f02001c;
        public static final int regbuth=0x7f02001d;
        public static final int registerlogo=0x7f02001e;
        public static final int regselector=0x7f02001f;
        public static final int splashlogo=0x7f020020;
        public static final int textboxbackground=0x7f020021;
        public static final int user168=0x7f020022;
        public static final int watch=0x7f020023;
        public static final int whitebg=0x7f020024;
    }
    public static final class id {
        public static final int action_settings=0x7f080040;
        public static final int address=0x7f08001c;
        public static final int button1=0x7f080035;
        public static final int contactnumtext=0x7f080014;
        public static final int contactper=0x7f08001e;
        public static final int editText1=0x7f080031;
        public static final int editText2=0x7f080032;
        public static final int editText3=0x7f080033;
        public static final int editText4=0x7f080034;
        public static final int emailid=0x7f080027;
        public static final int firstButton=0x7f080016;
        public static final int fornotification1=0x7f08002b;
        public static final int fourthButton=0x7f080019;
        public static final int fullmessage=0x7f08002d;
        public static final int header=0x7f080003;
        public static final int im_delete=0x7f08002c;
        public static final int imageView1=0x7f08001b;
        public static final int imageView2=0x7f080011;
        public static final int imageView3=0x7f080020;
        public static final int imageView4=0x7f080023;
        public static final int imageView5=0x7f080026;
        public static final int imageView6=0x7f080028;
        public static final int imgLogo=0x7f080002;
        public static final int imglay1=0x7f08000f;
        public static final int imglay2=0x7f080010;
        public static final int landline=0x7f080021;
        public static final int layFirst=0x7f080005;
        public static final int lay_address=0x7f08001a;
        public static final int lay_emailid=0x7f080025;
        public static final int lay_lanlineno=0x7f08001f;
        public static final int lay_mobileno=0x7f080022;
        public static final int lay_person=0x7f08001d;
        public static final int listView1=0x7f08002e;
        public static final int list_layout_txtAsk=0x7f080038;
        public static final int list_layout_txtAsk1=0x7f08003b;
        public static final int list_layout_txtBid=0x7f08003a;
        public static final int list_layout_txtBid1=0x7f080039;
        public static final int list_layout_txtName=0x7f080037;
        public static final int list_layout_txthigh=0x7f08003d;
        public static final int list_layout_txthigh1=0x7f08003c;
        public static final int list_layout_txtlow=0x7f08003f;
        public static final int list_layout_txtlow1=0x7f08003e;
        public static final int lst_product=0x7f080008;
        public static final int lst_product_last=0x7f08000c;
        public static final int lst_product_second=0x7f08000a;
        public static final int mainlay_tbl1=0x7f080036;
        public static final int mobile=0x7f080024;
        public static final int scrollTextView1=0x7f080012;
        public static final int scrollView1=0x7f080001;
        public static final int secondButton=0x7f080017;
        public static final int srf2=0x7f080000;
        public static final int srf4=0x7f08002f;
        public static final int tabbar=0x7f080015;
        public static final int tabwidlay=0x7f080013;
        public static final int tbl1=0x7f080004;
        public static final int tbl2=0x7f080009;
        public static final int tbl3=0x7f08000b;
        public static final int textRateNA=0x7f08000d;
        public static final int textView1=0x7f080030;
        public static final int textView3=0x7f08002a;
        public static final int thirdButton=0x7f080018;
        public static final int timetext=0x7f08000e;
        public static final int timing=0x7f080029;
        public static final int txt_como=0x7f080006;
        public static final int txt_como_sell=0x7f080007;
    }
    public static final class layout {
        public static final int aboutus=0x7f030000;
        public static final int activitysplash=0x7f030001;
        public static final int admin_product_list=0x7f030002;
        public static final int cliantcopyof=0x7f030003;
        public static final int contactus=0x7f030004;
        public static final int notification=0x7f030005;
        public static final int notifications=0x7f030006;
        public static final int registeractivity=0x7f030007;
        public static final int table0=0x7f030008;
        public static final int table1=0x7f030009;
    }
    public static final class menu {
        public static final int main=0x7f070000;
    }
    public static final class string {
        public static final int aboutus1=0x7f050023;
        public static final int aboutus2=0x7f050024;
        public static final int aboutus3=0x7f050025;
        public static final int action_settings=0x7f050001;
        public static final int already_registered=0x7f050013;
        public static final int app_name=0x7f050000;
        public static final int error_config=0x7f050012;
        public static final int gcm_deleted=0x7f050019;
        public static final int gcm_error=0x7f050017;
        public static final int gcm_message=0x7f050016;
        public static final int gcm_recoverable_error=0x7f050018;
        public static final int gcm_registered=0x7f050014;
        public static final int gcm_unregistered=0x7f050015;
        public static final int main_booking_number1=0x7f05000b;
        public static final int main_booking_number2=0x7f05000c;
        public static final int main_booking_time=0x7f05000d;
        public static final int main_condition=0x7f05000a;
        public static final int main_footer_copyright=0x7f05000e;
        public static final int main_header_ask=0x7f050009;
        public static final int main_header_bid=0x7f050008;
        public static final int main_header_buy=0x7f050003;
        public static final int main_header_coin=0x7f050006;
        public static final int main_header_como=0x7f050002;
        public static final int main_header_des=0x7f050007;
        public static final int main_header_isStock=0x7f050005;
        public static final int main_header_sell=0x7f050004;
        public static final int options_clear=0x7f050021;
        public static final int options_exit=0x7f050022;
        public static final int options_register=0x7f05001f;
        public static final int options_unregister=0x7f050020;
        public static final int qvite=0x7f050010;
        public static final int server_register_error=0x7f05001d;
        public static final int server_registered=0x7f05001b;
        public static final int server_registering=0x7f05001a;
        public static final int server_unregister_error=0x7f05001e;
        public static final int server_unregistered=0x7f05001c;
        public static final int title=0x7f050011;
        public static final int update=0x7f05000f;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
        public static final int edit_text=0x7f060003;
        public static final int label=0x7f060002;
        public static final int header_lable=0x7f060004;
    }
}
