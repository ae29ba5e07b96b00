/* Stand-in for the cardiac core's native library libgnustl_shared.so, the C++ runtime that libcardiaccore.so links
 * against. The stand-in core is plain C and needs nothing from it: the library only has to exist and load, as
 * Ccardiaccore loads it first. */
