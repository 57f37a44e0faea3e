// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.tutorial;

public class Tutorial {
    private TutorialSteps step = TutorialSteps.NONE;

    public void setStep(TutorialSteps step) {
        this.step = step;
    }
}
