// Stand-in for the B4A runtime's File: only the members that this project calls. Not B4A's own code.
package anywheresoftware.b4a.objects.streams;

public class File {

	/** Names the app's assets: a file loaded from this folder is opened through the AssetManager. */
	public static String getDirAssets() {
		return "AssetsDir";
	}
}
