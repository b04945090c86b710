/* Stand-in for the native libraries the app loads at start (trinity, c++_shared, marsxlog):
 * the build compiles this empty file into each of them, so System.loadLibrary succeeds. */
void videomaker_native_stub(void) {}
