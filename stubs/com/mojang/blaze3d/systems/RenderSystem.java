// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

/** Render state is only held here; nothing is sent to OpenGL. */
public final class RenderSystem {

    private static ShaderInstance shader;
    /** Per texture unit: a ResourceLocation or an Integer texture id. */
    private static final Object[] shaderTextures = new Object[12];
    private static final float[] shaderColor = {1f, 1f, 1f, 1f};
    private static float shaderFogStart;
    private static float shaderFogEnd;
    private static final Matrix4f textureMatrix = new Matrix4f();
    private static boolean blend;
    /**
     * The stub starts at SRC_ALPHA / ONE_MINUS_SRC_ALPHA, whereas OpenGL's own starting blend
     * function is ONE / ZERO.
     */
    private static int blendSrc = GlStateManager.SourceFactor.SRC_ALPHA.value;
    private static int blendDst = GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA.value;

    private RenderSystem() {
    }

    public static void setShader(Supplier<ShaderInstance> supplier) {
        shader = supplier.get();
    }

    public static ShaderInstance getShader() {
        return shader;
    }

    public static void setShaderTexture(int unit, ResourceLocation texture) {
        shaderTextures[unit] = texture;
    }

    public static void setShaderTexture(int unit, int textureId) {
        shaderTextures[unit] = textureId;
    }

    public static Object getShaderTexture(int unit) {
        return shaderTextures[unit];
    }

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r;
        shaderColor[1] = g;
        shaderColor[2] = b;
        shaderColor[3] = a;
    }

    public static float[] getShaderColor() {
        return shaderColor.clone();
    }

    public static void clearColor(float r, float g, float b, float a) {
    }

    public static void setShaderFogStart(float start) {
        shaderFogStart = start;
    }

    public static float getShaderFogStart() {
        return shaderFogStart;
    }

    public static void setShaderFogEnd(float end) {
        shaderFogEnd = end;
    }

    public static float getShaderFogEnd() {
        return shaderFogEnd;
    }

    public static void setTextureMatrix(Matrix4f matrix) {
        textureMatrix.set(matrix);
    }

    public static void resetTextureMatrix() {
        textureMatrix.identity();
    }

    public static void activeTexture(int texture) {
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static boolean isBlendEnabled() {
        return blend;
    }

    public static void blendFunc(GlStateManager.SourceFactor src, GlStateManager.DestFactor dst) {
        blendFunc(src.value, dst.value);
    }

    public static void blendFunc(int src, int dst) {
        blendSrc = src;
        blendDst = dst;
    }

    public static int getBlendSrc() {
        return blendSrc;
    }

    public static int getBlendDst() {
        return blendDst;
    }

    public static void blendFuncSeparate(GlStateManager.SourceFactor srcColor, GlStateManager.DestFactor dstColor,
                                         GlStateManager.SourceFactor srcAlpha, GlStateManager.DestFactor dstAlpha) {
        // Unlike Minecraft, which applies all four factors, this stub drops the alpha pair; only
        // the colour factors are kept.
        blendSrc = srcColor.value;
        blendDst = dstColor.value;
    }

    public static void defaultBlendFunc() {
        blendFuncSeparate(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
            GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
    }

    public static void enableDepthTest() {
    }

    public static void depthMask(boolean mask) {
    }

    public static void enableCull() {
    }

    public static void disableCull() {
    }
}
