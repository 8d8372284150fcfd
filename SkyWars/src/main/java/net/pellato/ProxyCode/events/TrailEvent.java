/*
 * Gives arrows shot by players a particle trail chosen per player. On each bow shot by a player,
 * the shooter's trail name is checked against the ParticleEffect constants. If it matches,
 * ArrowTrailSender reschedules itself one tick at a time and draws the effect at the arrow's
 * location until the arrow lands or is removed.
 */
package net.pellato.ProxyCode.events;

import com.google.common.collect.Lists;

import java.util.List;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.objects.SPlayer;
import net.pellato.ProxyCode.utils.ParticleEffect;

import org.bukkit.Bukkit;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class TrailEvent implements Listener
{
  private SkyWars main;

  public TrailEvent(SkyWars main)
  {
    this.main = main;
  }
  @EventHandler
  public void onShotBow(EntityShootBowEvent event)
  {
    LivingEntity shooter = event.getEntity();
    Entity entity = event.getProjectile();
    if (entity instanceof Projectile)
    {
      Projectile projectile = (Projectile)entity;
      if ((projectile instanceof Arrow) && (shooter instanceof Player))
      {
        Player bowPlayer = (Player)shooter;
        
        SPlayer player = SkyWars.getPM().getPlayer(bowPlayer.getUniqueId());
        
        String effect = player.getTrailEffect();
        
        // A null or unknown trail name is not in the list, so the method returns here and valueOf
        // in ArrowTrailSender never receives it.
        if (!contains(effect)) {
          return;
        }
        ArrowTrailSender(projectile, effect);
      }
    }
  }
  
  public void ArrowTrailSender(final Projectile proj, final String trailName) {
    final ParticleEffect effect  = ParticleEffect.valueOf(trailName);
    // This check runs on every entry, including each rescheduled run, so it is what ends the
    // per-tick loop.
    if ((proj.isOnGround()) || (proj.isDead())) {
      return;
    }		 
    Bukkit.getServer().getScheduler().runTaskLater(main, new BukkitRunnable()
    {      
      public void run()
      {
        effect.display(0.3F, 0.3F, 0.3F, 10.0F, 15, proj.getLocation(), 15.0D);				
        // Each run schedules the next one, so the arrow is checked and drawn once per tick.
        ArrowTrailSender(proj, trailName);
      }
    }
    , 1L);
  }
  public List<String> getList()
  {
    // The list is rebuilt on every call, with one string per ParticleEffect constant.
    List<String> list = Lists.newArrayList();
    
    for (ParticleEffect particle : ParticleEffect.values()) {
      list.add(particle.toString());
    }
    return list;
  }

  public boolean contains(String name)
  {
    if (getList().contains(name)) {
      return true;
    }
	  return false;
  }
}
