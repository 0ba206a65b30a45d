package com.lorvoza.RunningTwo;

/** 自动生成的类文件，包含 res 文件夹的资源索引。 */
public final class R {
    
    /** 安卓自定义资源 drawable项目的索引结构 */
    public static final class drawable {
        
        /** 
         * 应用程序的图标
         * <p>Type: BITMAP</p>
         */
        public static final int icon=0x7f020042;

    }


    
    /** 安卓自定义资源 字符串的索引结构 */
    public static final class string {
        /** 
         *应用程序的名称
         * <p>类型: 字符串</p>
         */
        public static final int app_name=0x7f050000;
    }
}
