package com.garrofen.recipe;

/**
 * Modelo editable de una receta de fundicion. El item puede cocinarse en
 * varios tipos de horno; cada horno marcado genera su propia receta vanilla.
 */
public class SmeltingRecipeDefinition {
    public String input = "";
    public String output = "";
    public int count = 1;
    /** Componentes registry-encoded del item de salida. */
    public String outputComponentsJson;

    /** Si se cocina en cada tipo de horno. */
    public boolean inFurnace;
    /**
     * Times are in seconds. The store converts them to ticks and treats values below 1 as 1.
     */
    public int furnaceSeconds = 10;
    public boolean inBlastFurnace;
    public int blastFurnaceSeconds = 5;
    public boolean inSmoker;
    public int smokerSeconds = 5;
    public boolean inCampfire;
    public int campfireSeconds = 30;

    /**
     * True when at least one station is marked. An entry with none produces no recipe file.
     */
    public boolean appliesToAny() {
        return inFurnace || inBlastFurnace || inSmoker || inCampfire;
    }
}
