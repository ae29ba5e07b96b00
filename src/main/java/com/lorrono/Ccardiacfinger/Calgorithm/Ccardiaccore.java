/*
 * Java bridge to a native cardiac measurement library. The static block loads three shared
 * libraries before any native method can run, and getInstance builds one shared object and calls
 * the native construct on it. Callers pass sizing and source-format settings, a cascade file path,
 * and per-frame byte buffers with timestamps, along with float and int arrays they allocate
 * themselves.
 */
package com.lorrono.Ccardiacfinger.Calgorithm;

public class Ccardiaccore 
{
	static
	{
		// Runs in this order the first time the class is used; if a library is missing,
		// System.loadLibrary throws UnsatisfiedLinkError at that point.
		System.loadLibrary("gnustl_shared");
		System.loadLibrary("cardiaccore");
		System.loadLibrary("interface");
	}
	private static Ccardiaccore p_instance = null;
	
	/*implement singleton pattern to create only one instance Ccardiaccore*/
	public static synchronized Ccardiaccore getInstance()
	{
		// The method is synchronized on the class, so concurrent first calls still create and
		// construct only one instance.
		if (p_instance == null)
		{
			/*create the only instance*/
			p_instance = new Ccardiaccore();
			
			/*construct the core*/
			p_instance.construct();
		}

		return p_instance;
	}
	
	/*destructor*/
	@Override
	public void finalize()
	{
		// Frees the native core only when the garbage collector finalizes this object, which
		// cannot happen while p_instance still refers to it.
		deconstruct();
	}
	
	public native void construct();
	public native void deconstruct();

	public native int Initialize(
		    int         m_face_detection_stride_fixed,
			int         m_face_detection_dst_image_width,
			int         m_face_detection_dst_image_height,
			int         m_face_detection_min_face_size,
			int         m_face_detection_skip_interval
			);
	public native void SetCascadeFile(String cacade_path, int len);
	public native int SetSourceInfo(
			int         m_source_width,
			int         m_source_height,
			int         m_source_stride,
			int			cardiac_type,
			int         pixel_format, 			
			int         color_order
			);

	/**
	 * The call returns nothing, so any output must come back through result_array and screen_mode;
	 * data_length is passed alongside the buffer.
	 */
	public native void CardiacCalc(byte[] data, long timestamp, float[] result_array, int[] screen_mode, int data_length);
	public native void CardiacCalc2(byte[] data, long timestamp, float[] result_array, int[] screen_mode, int data_length);
	public native void CardiacCalc3(byte[] data, long timestamp, float[] result_array, int[] screen_mode, int data_length);

	public native void retest(int max_time);

	public native void resizeRotate(byte[] src, byte[] dst, int src_width, int src_height,
		int dst_width, int dst_height, int src_stride, int dst_stride,
		int rotation, int mirror, int quality);

}
