/*
 * Render hook that registers itself with CSmanager when created and passes every player render
 * call to Hooks.renderPlayer, dropping the yaw argument.
 */
package JaltaLix.Entitys;

import JaltaLix.CSmanager;
import JaltaLix.Hooks;

import api.player.render.RenderPlayerAPI;
import api.player.render.RenderPlayerBase;

import unnamed.atv;
import unnamed.of;

public class CSRplayer extends RenderPlayerBase
{
	public String username;

	public CSRplayer(RenderPlayerAPI api)
	{
		super(api);
		this.username=atv.w().H().a();
		CSmanager.instance.addRenderPlayer(this);
	}

	public void renderPlayer(of entity, double x, double y, double z, float yaw, float partialTicks)
	{
		Hooks.renderPlayer(entity, x, y, z, partialTicks);
	}
}
