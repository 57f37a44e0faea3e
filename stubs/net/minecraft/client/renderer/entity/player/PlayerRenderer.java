// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import launcher.Trace;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.resources.PlayerSkin;

/** Notes the skin a player is drawn with, then renders its layers. */
public class PlayerRenderer implements RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private final PlayerModel<AbstractClientPlayer> model = new PlayerModel<>();
    /**
     * Starts empty, unlike Minecraft's renderer, which adds armour, cape and other stock layers.
     */
    private final List<RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>>> layers = new ArrayList<>();

    protected boolean addLayer(RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> layer) {
        return layers.add(layer);
    }

    @Override
    public PlayerModel<AbstractClientPlayer> getModel() {
        return model;
    }

    public void render(AbstractClientPlayer player, float partialTick, PoseStack pose, MultiBufferSource buffers,
                       int light) {
        PlayerSkin skin = player.getSkin();
        Trace.note("player " + player.getDisplayName().getString() + " skin " + skin.texture() + " cape "
            + skin.capeTexture() + " elytra " + skin.elytraTexture());
        for (RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> layer : layers) {
            Trace.note("layer " + layer.getClass().getSimpleName());
            // Limb swing and head angles are fixed at zero here; Minecraft derives them from the
            // player's movement.
            layer.render(pose, buffers, light, player, 0f, 0f, partialTick, player.tickCount + partialTick, 0f, 0f);
        }
    }
}
