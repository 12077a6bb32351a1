/*
 * Holds one motion's bone keyframes grouped by bone name, plus the highest frame number seen.
 */
package JaltaLix.IO.PMD;

import java.util.ArrayList;
import java.util.HashMap;

import javax.vecmath.Quat4f;
import javax.vecmath.Vector3f;

// Bone keyframes by bone name, each list in frame order.
public class VmdFileInfo
{
	/**
	 * Shared empty motion with lastFrame 0, which getOrLoadVMD returns for files that fail to
	 * load, as the tests check.
	 */
	public static final VmdFileInfo INVALID_VMD=new VmdFileInfo();
	public HashMap<String, ArrayList<KeyFrame>> bones=new HashMap<String, ArrayList<KeyFrame>>();
	public int lastFrame;

	public static class KeyFrame
	{
		public int frame;
		public Vector3f pos;
		public Quat4f rot;
	}
}
