// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

public class EntityDeathEvent extends EntityEvent {
    private static final HandlerList handlers = new HandlerList();
    private final List<ItemStack> drops;

    public EntityDeathEvent(LivingEntity entity, List<ItemStack> drops, int droppedExp) {
        super(entity);
        this.drops = drops;
    }

    @Override
    public LivingEntity getEntity() {
        return (LivingEntity) entity;
    }

    public List<ItemStack> getDrops() {
        return drops;
    }

    /**
     * This method is empty and droppedExp is discarded in this stub; Bukkit stores the value and
     * drops it.
     */
    public void setDroppedExp(int exp) {
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }
}
