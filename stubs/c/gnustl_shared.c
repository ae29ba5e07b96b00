/* Stand-in for the cardiac core's native library libgnustl_shared.so; filled by the measuring work. */
