/*
 * Stand-in for the tallanor camera cloud SDK's helper libraries (libyuv, libijkffmpeg, libayc_player), which
 * can't be had. The SDK loads them before its own library; the app reaches none of their code.
 */
int ay_absent_library;
