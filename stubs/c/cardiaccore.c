/* Stand-in for the cardiac core's native library libcardiaccore.so; filled by the measuring work. */
