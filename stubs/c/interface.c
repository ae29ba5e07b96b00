/* Stand-in for the cardiac core's native library libinterface.so; filled by the measuring work. */
