package com.fenvadex.lib.iflutterextra.map;

/**
 * The map service that the Flutter side's map looks up by this class; FlutterService registers the
 * car module's implementation under it when the build has one.
 */
public interface FlutterMapService {
}
