/*
 * Drives one model's pose on a daemon thread at about 30 ticks per second. play stores a motion
 * and its start time. Each tick turns elapsed time into a frame and poses bones from the motion's
 * keyframes. It then rebuilds bone world matrices parent-first, optionally rebuilds the model's
 * physics bodies at loc, and calls CSmanager.updatePhysWorld. The reload flag is set by
 * nextReloadPhys or by the motion looping, and the next tick clears it.
 */
package JaltaLix.Animation;

import JaltaLix.CSmanager;
import JaltaLix.Config;
import JaltaLix.IO.PMD.PmdFileInfo;
import JaltaLix.IO.PMD.VmdFileInfo;
import JaltaLix.IO.PMD.VmdFileInfo.KeyFrame;
import JaltaLix.Model.Bone;
import JaltaLix.math.Vector3f;

import java.util.ArrayList;

// Plays a motion on a model in its own thread, 30 times a second; loc is its place in the physics world.
public class VmdAnimationPlayer implements Runnable
{
	public PmdFileInfo pfi;
	public VmdHelper vh;
	public Vector3f loc=new Vector3f(0.0F, 0.0F, 0.0F);
	private VmdFileInfo vfi;
	private long startTime;
	private float posedFrame;
	private Thread thread;
	private volatile boolean running, reload;

	public VmdAnimationPlayer(PmdFileInfo pfi)
	{
		this.pfi=pfi;
		if(pfi!=null)
			this.vh=new VmdHelper(pfi.Bones, pfi.Faces);
	}

	public void play(VmdFileInfo vfi)
	{
		this.startTime=System.nanoTime();
		this.vfi=vfi;
	}

	public synchronized void Start()
	{
		// Only the first call makes a thread; later calls return here.
		if(thread!=null)
			return;
		running=true;
		thread=new Thread(this, "JaltaLix motion");
		thread.setDaemon(true);
		thread.start();
	}

	public void Stop()
	{
		running=false;
	}

	public void nextReloadPhys()
	{
		reload=true;
	}

	public void run()
	{
		while(running)
		{
			tick();
			try
			{
				Thread.sleep(1000/30);
			}
			catch(InterruptedException e)
			{
				return;
			}
		}
	}

	void tick()
	{
		if(vfi!=null)
			pose((System.nanoTime()-startTime)*30.0E-9F);
		// One list is shared by all bones so each world matrix is computed once per tick, parent
		// before child.
		ArrayList<Integer> doneFather=new ArrayList<Integer>();
		for(Bone b : pfi.Bones)
			b.updateWorldVectors(pfi, doneFather);
		if(reload&&Config.phys)
		{
			reload=false;
			CSmanager.instance.phys.clearWorld(pfi);
			CSmanager.instance.phys.loadModel(pfi, loc);
		}
		CSmanager.instance.updatePhysWorld();
	}

	// Looping; position linear, rotation slerp.
	void pose(float frame)
	{
		// Wraps into the loop: frame 45 of a 30-frame motion poses frame 15; a motion whose last
		// frame is 0 stays at 0.
		float f=vfi.lastFrame>0?frame%vfi.lastFrame:0;
		if(f<posedFrame&&Config.autoReload)
			reload=true;
		posedFrame=f;
		for(Bone b : pfi.Bones)
		{
			ArrayList<KeyFrame> frames=vfi.bones.get(b.name);
			if(frames==null)
				continue;
			int i=0;
			// Finds the last keyframe at or before f; if f comes before the first keyframe, a
			// clamps to 0 and the first keyframe holds.
			while(i<frames.size()-1&&frames.get(i+1).frame<=f)
				i++;
			KeyFrame k0=frames.get(i), k1=frames.get(Math.min(i+1, frames.size()-1));
			float a=k1.frame>k0.frame?Math.max(0.0F, (f-k0.frame)/(k1.frame-k0.frame)):0.0F;
			b.pos.interpolate(k0.pos, k1.pos, a);
			b.rot.interpolate(k0.rot, k1.rot, a);
		}
	}
}
