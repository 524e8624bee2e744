// Placeholder for the game's prepacked files, served from assets/static.
