package com.garrofen.recipe;

import java.util.Arrays;

/**
 * Modelo editable de una receta. Se serializa a JSON con Gson para el indice
 * interno (customcrafts/recipes.json) y a recetas vanilla para el datapack generado.
 *
 *  - grid: 9 identificadores "namespace:id" (o "" si vacio).
 *  - gridCounts: cuantos items consume cada casilla (por defecto 1).
 */
public class RecipeDefinition {
    public boolean shaped;
    /**
     * Indexed row by row as r * 3 + c. The store treats null cells like empty ones.
     */
    public String[] grid = new String[9];
    /**
     * The store reads values below 1 as 1.
     */
    public int[] gridCounts = defaultCounts();
    public String output = "";
    public int count = 1;
    /** Componentes registry-encoded del item de salida. */
    public String outputComponentsJson;

    public RecipeDefinition() {
        // constructor Gson
    }

    public RecipeDefinition(boolean shaped, String[] grid, int[] gridCounts, String output, int count,
                            String outputComponentsJson) {
        this.shaped = shaped;
        // The arrays are kept as given, not copied.
        this.grid = grid;
        this.gridCounts = gridCounts;
        this.output = output;
        this.count = count;
        this.outputComponentsJson = outputComponentsJson;
    }

    private static int[] defaultCounts() {
        int[] counts = new int[9];
        Arrays.fill(counts, 1);
        return counts;
    }
}
