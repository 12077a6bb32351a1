/*
 * Reads a motion file's bone keyframes into a VmdFileInfo, grouping them by 15-byte bone name and
 * sorting each group by frame so VmdAnimationPlayer.pose can scan forward.
 */
package JaltaLix.IO.PMD;

import JaltaLix.IO.FormatException;
import JaltaLix.IO.PMD.VmdFileInfo.KeyFrame;

import java.io.File;
import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.vecmath.Quat4f;

// The morph and later sections are not read.
public class VmdLoader
{
	public static VmdFileInfo loadFile(File file) throws IOException, FormatException
	{
		ByteBuffer b=ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
		try
		{
			String header=PmdLoader.str(b, 30);
			if(!header.startsWith("Vocaloid Motion Data"))
				throw new FormatException("Not a VMD file: "+file);
			// The field after the header is 20 bytes long when the header ends in "0002", and 10
			// otherwise.
			PmdLoader.skip(b, header.endsWith("0002")?20:10);
			VmdFileInfo vfi=new VmdFileInfo();
			for(int i=b.getInt();i>0;i--)
			{
				String name=PmdLoader.str(b, 15);
				KeyFrame k=new KeyFrame();
				k.frame=b.getInt();
				k.pos=PmdLoader.vec(b);
				k.rot=new Quat4f(b.getFloat(), b.getFloat(), b.getFloat(), b.getFloat());
				// Skips the fixed-size block after each keyframe's rotation, which is not kept.
				PmdLoader.skip(b, 64);
				if(!vfi.bones.containsKey(name))
					vfi.bones.put(name, new ArrayList<KeyFrame>());
				vfi.bones.get(name).add(k);
				vfi.lastFrame=Math.max(vfi.lastFrame, k.frame);
			}
			for(ArrayList<KeyFrame> frames : vfi.bones.values())
				frames.sort((p, q) -> p.frame-q.frame);
			return vfi;
		}
		catch(BufferUnderflowException|IllegalArgumentException e)
		{
			throw new FormatException("VMD file cut short: "+file);
		}
	}
}
