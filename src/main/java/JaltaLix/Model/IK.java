/*
 * IK entry as read by PmdLoader: root and end bones plus the chain bones.
 */
package JaltaLix.Model;

import java.util.ArrayList;

public class IK
{
	public Bone root;
	public Bone end;
	public ArrayList<Bone> childs = new ArrayList<Bone>();
}
