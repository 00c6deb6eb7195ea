/*
 * Static bridge to native GL entry points. Each callGL or readGL wrapper passes its arguments
 * unchanged to the native lansoGL method with the same number, and each readGL wrapper returns
 * that method's int result. Ten natives, lansoGL18, 19, 20, 24, 25, 26, 5, 6, 7 and 9, have no
 * wrapper and are called directly. Under JNI, calling any of them throws UnsatisfiedLinkError
 * until a native library that provides them is loaded.
 */
package com.lansosdk.box;

/**
 * @hide
 * native GL方法的封装, 内部使用.
 */
public class LSGLES {

		/**
		 * Returns the native int as it is, with no check or conversion.
		 */
		public static int readGL13(){
			return lansoGL13();
		}	
		public static native int lansoGL13();
		
	     public static void	callGL11(float first, float second, float third, float fourth) {
			lansoGL11( first,  second,  third,  fourth);
		}
		public static native void lansoGL11(float first, float second, float third, float fourth);
		
		
		public static void callGL1(int vague)
		{
			lansoGL1(vague);
		}
		
	 	public static  native void lansoGL1(int vague);
		
	 	
	 	public static void callGL3(int first,int second)
	 	{
	 		lansoGL3( first,  second);
	 	}
	 	public static  native void lansoGL3(int first,int second);
		
	 	public static void callGL22(int channelId, int type, float radius)
	 	{
	 		lansoGL22( channelId,  type,  radius);
	 	}
	 	
		public static native  void lansoGL22(int channelId, int type, float radius);
		
		public static void callGL16(int channelId,int values,int repeat)
		 {
			 lansoGL16( channelId, values, repeat);
		 }
		public static native void lansoGL16(int channelId,int values,int repeat);
			
		
		public static int readGL21()
		{
			return lansoGL21();
		}
		public static native int lansoGL21();
		
		public static void  callGL2(int value){
			 lansoGL2(value);
		}
		public static native  void lansoGL2(int value);

		public static void  callGL8(int channelid, int width){
			 lansoGL8(channelid,width);
		}
		public static native  void lansoGL8(int channelid, int width);

		public static void callGL23(int id,int index,int midsH){
			 lansoGL23( id, index, midsH);
		}
		public static native void lansoGL23(int id,int index,int midsH);

		
	    /**
	     * The argument named width here reaches the native as its cdepth parameter, and callGL12
	     * likewise feeds channelFlag; only the position of the argument links them.
	     */
	    public static void callGL4(int width){
	    	lansoGL4(width);
		}
		public static native void lansoGL4(int cdepth);
		
		public static void callGL10(int width){
			lansoGL10(width);
		}
		public static native void lansoGL10(int width);
		
		public static void callGL12(int width){
			lansoGL12(width);
		}
		public static native void lansoGL12(int channelFlag);
		
		public static int readGL14(int enable)
		{
			return lansoGL14(enable);
		}
	    public static native int lansoGL14(int enable);
	    
	    public static void callGL15(int flip){
	    	lansoGL15(flip);
		}
	    public static native void lansoGL15(int flip);
		
	    public static void callGL17(int preViewIsY){
	    	lansoGL17( preViewIsY);
		}
		public static native void lansoGL17(int preViewIsY);

		/**
		 * The declarations from here to the end have no Java wrapper, so callers invoke the
		 * natives directly.
		 */
		public static native void lansoGL18();

		public static native void lansoGL19(int first, int second, int third, int fourth);

		public static native void lansoGL20(int first, int second, int third, int fourth, int fifth);

		public static native void lansoGL24(int first, float second);

		public static native void lansoGL25(int first, int second);

		public static native void lansoGL26(int first, int second, int third, int fourth);

		public static native void lansoGL5(int value);

		public static native void lansoGL6(int first, int second);

		public static native void lansoGL7(int first, int second);

		public static native int lansoGL9(int value);
}
